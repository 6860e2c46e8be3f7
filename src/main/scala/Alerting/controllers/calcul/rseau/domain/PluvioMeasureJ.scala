/*
 * Holds one rain gauge measure with its day offset from a reference date. It is built from a
 * PluvioMeasure through the secondary constructor, can then be rounded, and is read or written as
 * JSON through the implicit format.
 */
package Alerting.controllers.calcul.rseau.domain

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.pluviometry.model.PluvioMeasure
import fr.aquasys.utils.MathUtil
import org.joda.time.{DateTime, Duration}
import play.api.libs.json.JodaReads._
import play.api.libs.json.JodaWrites._
import play.api.libs.json.Format

case class PluvioMeasureJ(
              date : DateTime,
              hour : DateTime,
              dayJ : Int,
              rain : Option[Double],
              effectiveRain : Option[Double],
              etp : Option[Double],
              value1 : Option[Double],
              value2 : Option[Double],
              value3 : Option[Double],
              continuity : Option[Int],
              obtainningMode : Option[String],
              precision : Option[Double],
              validity : Option[String]) {
  /**
   * dayJ is the whole days from today to the start of the measure's day, cut toward zero, so past
   * days come out negative: with today at 10:00, a measure from yesterday spans -34 hours and
   * gives -1, and a measure from today spans -10 hours and gives 0.
   */
  def this(measure : PluvioMeasure, today : DateTime) = this(
    measure.date,
    measure.hour,
    new Duration(today, measure.date.withTimeAtStartOfDay()).getStandardDays.toInt,
    measure.rain,
    measure.effectiveRain,
    measure.etp,
    measure.value1,
    measure.value2,
    measure.value3,
    measure.continuity,
    measure.obtainningMode,
    measure.precision,
    measure.validity
  )

  def roundValues(): PluvioMeasureJ = {
    // Only rain, etp, effectiveRain and value1 go through roundAt2; value2, value3 and precision
    // are copied unchanged.
    this.copy(rain=MathUtil.roundAt2(rain), etp=MathUtil.roundAt2(etp),
      effectiveRain=MathUtil.roundAt2(effectiveRain), value1=MathUtil.roundAt2(value1))
  }
}

object PluvioMeasureJ{
  /**
   * Derived from every constructor field, so renaming a field changes its JSON key.
   */
  implicit val format: Format[PluvioMeasureJ] = Jsonx.formatCaseClass[PluvioMeasureJ]
}
