// Replacement for the rain measure model of the outside library, which cannot be had.
package fr.aquasys.daeau.pluviometry.model

import org.joda.time.DateTime

case class PluvioMeasure(date: DateTime, hour: DateTime, rain: Option[Double], effectiveRain: Option[Double],
                         etp: Option[Double], value1: Option[Double], value2: Option[Double],
                         value3: Option[Double], continuity: Option[Int], obtainningMode: Option[String],
                         precision: Option[Double], validity: Option[String])
