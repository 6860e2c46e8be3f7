/*
 * Describes an arrest of one level over a time span in a department, and reads it from a JSON
 * object with fields of the same names, or reads a JSON array of such objects.
 */
package model

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.json.{JsPath, Reads}
import play.api.libs.functional.syntax._

case class Arrest(departmentCode: String, level: String, start: DateTime, end: DateTime)

object Arrest {
  implicit val read: Reads[Arrest] = (
    (JsPath \ "departmentCode").read[String] and
      (JsPath \ "level").read[String] and
      (JsPath \ "start").read[DateTime] and
      (JsPath \ "end").read[DateTime]
    )(Arrest.apply _)

  /**
   * Not implicit, so callers name it when they read a list. It fails as a whole if any element
   * lacks a field.
   */
  val reads: Reads[Seq[Arrest]] = JsPath.read[Seq[Arrest]]
}
