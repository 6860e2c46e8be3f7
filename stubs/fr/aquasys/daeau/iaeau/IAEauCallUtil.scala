// Stand-in for the IA Eau model service client: the service cannot be had and is not rebuilt, so
// its creator hands it in as a function from the model's name and the request to the answer.
package fr.aquasys.daeau.iaeau

import fr.aquasys.daeau.iaeau.model.AquasysData
import play.api.libs.json.{JsObject, JsValue}

class IAEauCallUtil(service: (String, JsValue) => JsValue) {
  def callIAEau(modelName: String, input: JsObject, stationCode: String, logCode: String,
                jobExecutionId: Long): Option[Seq[AquasysData]] =
    service(modelName, input).asOpt[Seq[AquasysData]]
}
