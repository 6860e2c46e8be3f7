/*
 * Holds the settings of a map situation filter and gives them a Play JSON format, with Joda
 * DateTime conversion from the imported JodaReads and JodaWrites implicits.
 */
package Alerting.controllers.calcul.mapSituation

import ai.x.play.json.Jsonx
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.json.JodaWrites._

/**
 * The Option fields may be absent from the JSON, but simulationDate must be present.
 */
case class MapSituationFilter(stationIds: Seq[Int], stats: Seq[MapSituationStat], validOnly: Boolean,
                              isMonthTrend: Boolean, monthTrendDays: Option[Int],
                              isAverageTrend:Boolean, averageTrendMargin:Option[Double],
                              simulationDate: DateTime, nbYearsHistoRequired: Option[Int],
                              nbDaysWithoutMeasuresRequired: Option[Int],
                              stabilityPercent: Option[Double]
                             )

/**
 * Play finds an implicit format in the companion object without an import.
 */
object MapSituationFilter{
  // Jsonx handles case classes beyond the 22-field limit and omits null fields when writing
  implicit val format = Jsonx.formatCaseClass[MapSituationFilter]
}
