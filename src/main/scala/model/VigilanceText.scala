/*
 * Pairs a title with a text, and maps it both ways to a JSON object with the fields title and
 * text. Reading fails if either field is missing.
 */
package model

import play.api.libs.json.{JsPath, Reads, Writes}
import play.api.libs.functional.syntax._

case class VigilanceText(title: String, text: String)

object VigilanceText {
  implicit val write : Writes[VigilanceText] = (
    (JsPath \ "title").write[String] and
      (JsPath \ "text").write[String]
    )(unlift(VigilanceText.unapply))

  implicit val read: Reads[VigilanceText] = (
    (JsPath \ "title").read[String] and
      (JsPath \ "text").read[String]
    )(VigilanceText.apply _)
}
