// Replacement for the routing keys of the outside RabbitMQ API library, which cannot be had.
package fr.aquasys.rabbitmq.api.constant

object CmsRouting {
  val FACEBOOK_PUBLISH = "cms.facebook.publish"
}

object MailRouting {
  val MAIL_SEND = "mail.send"
}
