/*
 * Converts vigilance records to and from JSON with Play JSON, one same-named key per field and
 * dates via Joda converters, and also reads a record array and a user/country/departments request.
 */
package model

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.json.JodaWrites._
import play.api.libs.json.{JsPath, Reads, Writes}
import play.api.libs.functional.syntax._
import play.api.libs.json.Reads._

case class Vigilance(
                      country: String,
                      locationName: String,
                      locationCode: String,
                      locationCodeME: String,
                      start: DateTime,
                      end: DateTime,
                      info: String,
                      vigilance: String,
                      texts: Seq[VigilanceText]
                    )

object Vigilance {
  /**
   * Builder order must match the constructor order that unapply returns; swapping two String keys
   * would compile but mislabel data.
   */
  implicit val write : Writes[Vigilance] = (
    (JsPath \ "country").write[String] and
      (JsPath \ "locationName").write[String] and
      (JsPath \ "locationCode").write[String] and
      (JsPath \ "locationCodeME").write[String] and
      (JsPath \ "start").write[DateTime] and
      (JsPath \ "end").write[DateTime] and
      (JsPath \ "info").write[String] and
      (JsPath \ "vigilance").write[String] and
      (JsPath \ "texts").write[Seq[VigilanceText]]
    )(unlift(Vigilance.unapply))

  /**
   * Every key is required, so a missing or mistyped one yields a JsError; texts needs an implicit
   * VigilanceText reader.
   */
  implicit val read: Reads[Vigilance] = (
    (JsPath \ "country").read[String] and
      (JsPath \ "locationName").read[String] and
      (JsPath \ "locationCode").read[String] and
      (JsPath \ "locationCodeME").read[String] and
      (JsPath \ "start").read[DateTime] and
      (JsPath \ "end").read[DateTime] and
      (JsPath \ "info").read[String] and
      (JsPath \ "vigilance").read[String] and
      (JsPath \ "texts").read[Seq[VigilanceText]]

    )(Vigilance.apply _)

  /**
   * Not implicit, so callers pass it explicitly to parse a top-level array.
   */
  val reads: Reads[Seq[Vigilance]] = JsPath.read[Seq[Vigilance]]

  /**
   * Yields (user, country, departments) in that order; departments stays one string.
   */
  val input : Reads[(String, String, String)] = (
  (JsPath \ "user").read[String] and
    (JsPath \ "country").read[String] and
    (JsPath \ "departments").read[String]
    ).tupled
}
