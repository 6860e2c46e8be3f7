// Replacement for the station measure model of the outside library, which cannot be had.
package fr.aquasys.daeau.station.model

import org.joda.time.DateTime

case class MeasureDate(date: DateTime, value: Double)
