// Replacement for the log and error helpers of the outside RabbitMQ API library, which cannot be had.
package fr.aquasys.rabbitmq.util

import play.api.libs.json.Json

class LogUtil {
  def printError(exception: Throwable): Unit = exception.printStackTrace()
}

object ErrorUtil {
  def jsonError(message: String, code: Int): String = Json.obj("code" -> code, "message" -> message).toString
}
