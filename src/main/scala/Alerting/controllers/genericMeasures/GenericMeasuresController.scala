/*
 * Handles JSON request messages for generic measures by validating them against a tuple reader and
 * passing the fields to GenericMeasuresDao, then returns the reply as a JSON string. If validation
 * fails, the DAO is never called and a 400 error string from ErrorUtil carries the validation
 * errors.
 */
package Alerting.controllers.genericMeasures

import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import fr.aquasys.daeau.iaeau.dao.GenericMeasuresDao
import fr.aquasys.daeau.iaeau.model.GenericMeasure
import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, JsValue, Json, Reads}

import javax.inject.Inject

class GenericMeasuresController @Inject()(implicit logUtil: LogUtil, genericMeasuresDao: GenericMeasuresDao) {
  val getRead: Reads[(Int, Int, Int)] = (
    (JsPath \ "objectType").read[Int] and
      (JsPath \ "objectId").read[Int] and
      (JsPath \ "measureType").read[Int]
    ).tupled

  /**
   * All three fields must be present integers, so {"objectType":1,"objectId":2} fails and returns
   * the 400 error.
   */
  def getGenericMeasures(message: JsValue): String = message.validate[(Int, Int, Int)](getRead).fold(
    valid = { case (objectType, objectId, measureType) =>
      Json.toJson(genericMeasuresDao.getMeasures(objectType, objectId, measureType)).toString()
    },
    invalid = e => ErrorUtil.jsonError("Error on getGenericMeasures input : " + e.toString, 400)
  )

  /**
   * Uses the same three keys as getRead plus a required measures array, whose elements are read
   * with GenericMeasure's implicit Reads.
   */
  val setRead: Reads[(Int, Int, Int, Seq[GenericMeasure])] = (
    (JsPath \ "objectType").read[Int] and
      (JsPath \ "objectId").read[Int] and
      (JsPath \ "measureType").read[Int] and
      (JsPath \ "measures").read[Seq[GenericMeasure]]
    ).tupled

  def setGenericMeasures(message: JsValue): String = message.validate[(Int, Int, Int, Seq[GenericMeasure])](setRead).fold(
    valid = { case (objectType, objectId, measureType, measures) =>
      // Whatever setMeasures returns is wrapped under the key "update".
      Json.obj("update" -> genericMeasuresDao.setMeasures(objectType, objectId, measureType, measures)).toString()
    },
    invalid = e => ErrorUtil.jsonError("Error on setGenericMeasures input : " + e.toString, 400)
  )
}
