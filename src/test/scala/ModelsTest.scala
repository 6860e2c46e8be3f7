/*
 * Checks that the JSON formats of several models round-trip and reject a missing required field.
 * It also checks how PluvioMeasureJ numbers days relative to a reference day and rounds its
 * values.
 */
import Alerting.controllers.calcul.mapSituation.{MapSituationFilter, MapSituationStat}
import Alerting.controllers.calcul.rseau.domain.PluvioMeasureJ
import fr.aquasys.daeau.pluviometry.model.PluvioMeasure
import model.{Vigilance, VigilanceText}
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsObject, Json}

class ModelsTest {
  @Test def pluvioMeasureJ(): Unit = {
    // Fixed at 10:00, so measures at 18:00 the same day and at 23:00 the day before fall on either
    // side of midnight.
    val today = DateTime.now.withTime(10, 0, 0, 0)
    def measureJ(date: DateTime) = new PluvioMeasureJ(PluvioMeasure(date, date, Some(1.234), Some(2.345), Some(3.456),
      Some(4.567), Some(5.678), Some(6.789), Some(1), Some("auto"), Some(7.891), Some("valid")), today)
    // A measure at 23:00 the day before counts as day -1 although it is only eleven hours earlier,
    // so dayJ is expected to follow calendar days.
    assertEquals(-1, measureJ(today.minusDays(1).withTime(23, 0, 0, 0)).dayJ)
    val measure = measureJ(today.withTime(18, 0, 0, 0))
    assertEquals(0, measure.dayJ)
    val rounded = measure.roundValues()
    // Only rain, effectiveRain, etp and value1 are expected to be rounded, to two decimals half
    // up, so 2.345 becomes 2.35. value2 and the other fields are kept as they are.
    assertEquals(measure.copy(rain = Some(1.23), effectiveRain = Some(2.35), etp = Some(3.46), value1 = Some(4.57)), rounded)
    assertEquals(rounded, Json.toJson(rounded).as[PluvioMeasureJ])
  }

  @Test def mapSituationFilter(): Unit = {
    val filter = MapSituationFilter(Seq(1, 2), Seq(MapSituationStat("mean", Some(1.5)), MapSituationStat("max", None)),
      validOnly = true, isMonthTrend = false, Some(30), isAverageTrend = true, None, DateTime.now, None, Some(5), Some(0.5))
    val json = Json.toJson(filter).as[JsObject]
    assertEquals(filter, json.as[MapSituationFilter])
    // validOnly is required when reading.
    assertTrue((json - "validOnly").validate[MapSituationFilter].isError)
  }

  @Test def vigilance(): Unit = {
    val vigilance = Vigilance("FR", "Gironde", "33", "33ME", DateTime.now, DateTime.now.plusDays(1), "info", "orange",
      Seq(VigilanceText("Vent", "Rafales")))
    val json = Json.toJson(vigilance).as[JsObject]
    assertEquals(vigilance, json.as[Vigilance])
    // locationCodeME is required when reading.
    assertTrue((json - "locationCodeME").validate[Vigilance].isError)
    // With Vigilance.reads, one bad element, here one without texts, fails the whole array.
    assertTrue(Json.arr(json, json - "texts").validate(Vigilance.reads).isError)
    // Vigilance.input reads user, country and departments as three strings, with departments kept
    // as one comma-separated string.
    assertEquals(("me", "FR", "33,40"),
      Json.obj("user" -> "me", "country" -> "FR", "departments" -> "33,40").as(Vigilance.input))
  }
}
