/*
 * Pairs a statistic name with an optional number, and gives it a JSON format built from its
 * case-class fields.
 */
package Alerting.controllers.calcul.mapSituation

import ai.x.play.json.Jsonx

case class MapSituationStat(stat: String, value: Option[Double])

object MapSituationStat{
  implicit val format = Jsonx.formatCaseClass[MapSituationStat]
}
