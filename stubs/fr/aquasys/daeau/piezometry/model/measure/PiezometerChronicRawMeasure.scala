// Replacement for the piezometer measure model of the outside library, which cannot be had.
package fr.aquasys.daeau.piezometry.model.measure

import org.joda.time.DateTime

case class PiezometerChronicRawMeasure(date: DateTime, NGF: Option[Double])
