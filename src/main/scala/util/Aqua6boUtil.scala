package util

import java.net.{URI, URLEncoder}
import java.net.http.{HttpClient, HttpRequest, HttpResponse}
import javax.inject.{Inject, Singleton}

import play.api.libs.json.{JsValue, Json}

import scala.util.Try

/**
 * Reads data from the Aqua6bo back office, at AQUA6BO_URL.
 */
@Singleton
class Aqua6boUtil @Inject()() {
  private val client = HttpClient.newHttpClient()

  /**
   * GET <AQUA6BO_URL>/<dataType>?<params>: None when the service does not answer 200 with JSON.
   */
  def getData(dataType: String, params: Map[String, String]): Option[JsValue] = {
    val query = params.map { case (key, value) => URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") }.mkString("&")
    val url = sys.env.getOrElse("AQUA6BO_URL", "http://localhost:9010") + "/" + dataType + "?" + query
    Try {
      val response = client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString())
      if (response.statusCode == 200) Some(Json.parse(response.body)) else None
    }.toOption.flatten
  }
}
