/*
 * Checks that measures set through the controller come back as the same JSON. It also checks that
 * requests with a missing or wrongly typed key field answer a JSON error with code 400 and leave
 * the stored measures unchanged.
 */
import Alerting.controllers.genericMeasures.GenericMeasuresController
import fr.aquasys.daeau.iaeau.dao.GenericMeasuresDao
import fr.aquasys.rabbitmq.util.LogUtil
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsString, Json}

class GenericMeasuresControllerTest {
  implicit val logUtil: LogUtil = new LogUtil
  implicit val genericMeasuresDao: GenericMeasuresDao = new GenericMeasuresDao
  val controller = new GenericMeasuresController

  @Test def setThenGet(): Unit = {
    val key = Json.obj("objectType" -> 1, "objectId" -> 2, "measureType" -> 3)
    val measures = Json.arr(Json.obj("date" -> "2026-03-04T10:00:00.000Z", "value" -> 1.5),
      Json.obj("date" -> "2026-03-05T10:00:00.000Z"))
    // The answer counts the stored measures, two here, including the one that has no value.
    assertEquals("""{"update":2}""", controller.setGenericMeasures(key + ("measures" -> measures)))
    // The measure without a value must come back without a value field.
    assertEquals(measures, Json.parse(controller.getGenericMeasures(key)))

    def code(answer: String) = (Json.parse(answer) \ "code").as[Int]
    assertEquals(400, code(controller.getGenericMeasures(key - "measureType")))
    assertEquals(400, code(controller.setGenericMeasures(key - "measureType" + ("measures" -> Json.arr()))))
    // An objectId given as a string is rejected like a missing one.
    assertEquals(400, code(controller.setGenericMeasures(key + ("objectId" -> JsString("2")) + ("measures" -> Json.arr()))))
    // Neither rejected set replaced the two stored measures.
    assertEquals(measures, Json.parse(controller.getGenericMeasures(key)))
  }
}
