/*
 * Checks the mail text templating, and that MailDao and CmsDao publish the expected JSON on the
 * shared topic exchange. The sending tests need a RabbitMQ broker on localhost. They declare the
 * exchange with the same type and durability as the producer, so either side may create it first.
 */
import Alerting.dao.rpc.{CmsDao, MailDao}
import Alerting.model.{Measure, Threshold}
import com.rabbitmq.client.{BuiltinExchangeType, ConnectionFactory}
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.{CmsRouting, MailRouting}
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsValue, Json}

class MessagesTest {
  @Test def mailContent(): Unit = {
    val measure = Measure(new DateTime(2026, 3, 4, 0, 0), new DateTime(2000, 1, 1, 13, 14, 15), 12.5)
    // The date comes from creationDate and the time of day from hour, giving 2026/03/04 13:14:15.
    // A threshold without a value prints 0, and applicationUrl prints empty, which leaves the
    // trailing space.
    assertEquals("S1 Station Alerte 0 12.5 2026/03/04 13:14:15 piezometry ", new MailDao().getMailContent(
      "{code} {name} {thresholdTitle} {thresholdValue} {lastMeasure} {dateLastMeasure} {stationType} {applicationUrl}",
      "S1", "Station", measure, Threshold("Alerte", None), "piezometry"))
    // No measure date and an empty last measure both print empty, while applicationUrl is expected
    // to stay as written here.
    assertEquals("S1 Station piezometry   {applicationUrl}", new MailDao().getMailNoMeasureContent(
      "{code} {name} {stationType} {dateLastMeasure} {lastMeasure} {applicationUrl}", "S1", "Station", "piezometry", None, ""))
  }

  /** Binds a queue to the exchange with the routing key, runs send, and returns the one message received. */
  private def received(routingKey: String)(send: => Unit): JsValue = {
    val channel = new ConnectionFactory().newConnection().createChannel()
    try {
      channel.exchangeDeclare(Producer.EXCHANGE, BuiltinExchangeType.TOPIC, true)
      // A server-named, exclusive queue, deleted with the connection when the finally closes it.
      val queue = channel.queueDeclare().getQueue
      // Bound before send, because the exchange drops a message that matches no queue at the time
      // it is published.
      channel.queueBind(queue, Producer.EXCHANGE, routingKey)
      send
      // Polls every 50 ms for up to five seconds, as delivery is asynchronous.
      val end = System.currentTimeMillis + 5000
      var response = channel.basicGet(queue, true)
      while (response == null && System.currentTimeMillis < end) {
        Thread.sleep(50)
        response = channel.basicGet(queue, true)
      }
      // A second message would mean the DAO published more than once.
      assertNull(channel.basicGet(queue, true))
      Json.parse(response.getBody)
    } finally channel.getConnection.close()
  }

  @Test def sendMail(): Unit = assertEquals(
    Json.obj("to" -> "a@b.example", "subject" -> "Alerte", "message" -> "Text", "from" -> "contact@sender.example", "isHtml" -> true),
    received(MailRouting.MAIL_SEND)(new MailDao().sendMail("a@b.example", "Alerte", "Text")))

  @Test def facebookPublish(): Unit = assertEquals(Json.obj("content" -> "Text", "locationId" -> "33"),
    received(CmsRouting.FACEBOOK_PUBLISH)(new CmsDao().FacebookPublish("33", "Text")))
}
