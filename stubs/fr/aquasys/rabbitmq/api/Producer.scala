// Replacement for the outside RabbitMQ API library, which cannot be had: publishes on a topic
// exchange of the RabbitMQ broker at RABBITMQ_HOST.
package fr.aquasys.rabbitmq.api

import com.rabbitmq.client.{BuiltinExchangeType, Channel, ConnectionFactory}

trait Producer {
  def sendTopic(routingKey: String, message: String): Unit = Producer.channel.synchronized {
    Producer.channel.basicPublish(Producer.EXCHANGE, routingKey, null, message.getBytes("UTF-8"))
  }
}

object Producer {
  val EXCHANGE = "aquasys"

  // One connection and channel for every Producer, opened at the first send.
  lazy val channel: Channel = {
    val factory = new ConnectionFactory()
    factory.setHost(sys.env.getOrElse("RABBITMQ_HOST", "localhost"))
    factory.setThreadFactory(runnable => { val thread = new Thread(runnable); thread.setDaemon(true); thread })
    val channel = factory.newConnection().createChannel()
    channel.exchangeDeclare(EXCHANGE, BuiltinExchangeType.TOPIC, true)
    channel
  }
}
