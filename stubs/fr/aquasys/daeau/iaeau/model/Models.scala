// Replacement for the models of the outside IA Eau library, which cannot be had.
package fr.aquasys.daeau.iaeau.model

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class IAEauModel(idModel: Int, idStation: Int, typeId: Int, typeModel: String, params: Option[String])

case class IAVal(value: Option[Double]) {
  def this(value: Double) = this(Some(value))
}

object IAVal {
  implicit val format: Format[IAVal] = Json.format[IAVal]
}

case class AquasysDataColumn(column: Int, name: String, dataType: String)

object AquasysDataColumn {
  implicit val format: Format[AquasysDataColumn] = Json.format[AquasysDataColumn]
}

case class AquasysData(id: Int, dataColumns: Seq[AquasysDataColumn], data: Seq[Seq[IAVal]])

object AquasysData {
  implicit val format: Format[AquasysData] = Json.format[AquasysData]
}

case class CalculatedMeasure(stationId: Int, typeId: Int, date: DateTime, value: Option[Double],
                             value2: Option[Double], value3: Option[Double], value4: Option[Double],
                             value5: Option[Double], probability: Option[Double], value6: Option[Double],
                             value7: Option[Double], horizon: Option[Int])

case class GenericMeasure(date: DateTime, value: Option[Double])

object GenericMeasure {
  implicit val format: Format[GenericMeasure] = Json.format[GenericMeasure]
}
