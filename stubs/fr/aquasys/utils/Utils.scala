// Replacement for the helpers of the outside utility library, which cannot be had.
package fr.aquasys.utils

import fr.aquasys.daeau.job.model.JobState

import scala.math.BigDecimal.RoundingMode

class JobLogUtil {
  def log(jobExecutionId: Long, state: JobState.Value, message: String, code: String): Unit =
    println(s"job $jobExecutionId [$state] $code : $message")
}

object MathUtil {
  def roundAt(digits: Int, value: Double): Double = BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toDouble

  def roundAt2(value: Option[Double]): Option[Double] = value.map(roundAt(2, _))
}

object StationTypeUtil {
  val PIEZOMETRY = "piezometry"
}
