/*
 * Fills alert mail templates by replacing placeholders in a string, and sends mails as JSON
 * messages on the mail topic. The two content builders only return text. Sending is done
 * separately by sendMail, which always marks the body as HTML and uses a fixed sender.
 */
package Alerting.dao.rpc

import javax.inject.{Inject, Singleton}

import Alerting.model.{Measure, Threshold}
import fr.aquasys.rabbitmq.api.constant.MailRouting
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.daeau.station.model.MeasureDate
import org.joda.time.DateTime
import play.api.libs.json.Json

@Singleton
class MailDao @Inject()() extends Producer {
	def sendMail(email: String, subject : String, message : String) {
		val body = Json.obj(
			"message" -> message,
			"subject" -> subject,
			"from" -> "contact@sender.example",
			"to" -> email,
			"isHtml" -> true
		)

		sendTopic(MailRouting.MAIL_SEND, body.toString)
	}

	def getMailContent(mailTemplate: String, code: String, name: String, measure: Measure, threshold: Threshold,
					   stationType : String): String = {
		// creation day combined with the measure's time of day
		val date: DateTime = measure.creationDate.withHourOfDay(measure.hour.getHourOfDay)
			.withMinuteOfHour(measure.hour.getMinuteOfHour)
			.withSecondOfMinute(measure.hour.getSecondOfMinute)
			.withMillisOfSecond(measure.hour.getMillisOfSecond)

		// String.replace swaps every occurrence of each placeholder. A missing threshold value
		// prints as 0, and an unset APPLICATION_URL turns {applicationUrl} into an empty string.
		mailTemplate
			.replace("{code}", code)
			.replace("{name}", name)
			.replace("{thresholdTitle}", threshold.title)
			.replace("{thresholdValue}", threshold.value.getOrElse(0).toString)
			.replace("{lastMeasure}", measure.value.toString)
			.replace("{dateLastMeasure}", date.toString("yyyy/MM/dd HH:mm:ss"))
			.replace("{stationType}", stationType)
			.replace("{applicationUrl}", sys.env.getOrElse("APPLICATION_URL", ""))
	}

	def getMailNoMeasureContent(mailTemplate: String, code: String, name: String, stationType : String,
								lastMeasure : Option[MeasureDate], applicationUrl : String): String = {
		// With no last measure, both the date and the value become empty strings, so their
		// placeholders disappear from the text.
		val (date, value) = lastMeasure match {
			case Some(measureDate) => (measureDate.date.toString("yyyy/MM/dd HH:mm:ss"), measureDate.value.toString)
			case _ => ("", "")
		}

		// In this branch {applicationUrl} is left in the output unreplaced, whereas getMailContent
		// falls back to the environment variable.
		if (applicationUrl.isEmpty){
			mailTemplate
				.replace("{code}", code)
				.replace("{name}", name)
				.replace("{stationType}", stationType)
				.replace("{dateLastMeasure}", date)
				.replace("{lastMeasure}", value)
		} else
			mailTemplate
				.replace("{code}", code)
				.replace("{name}", name)
				.replace("{stationType}", stationType)
				.replace("{applicationUrl}", applicationUrl)
				.replace("{dateLastMeasure}", date)
				.replace("{lastMeasure}", value)
	}
}
