/*
 * Sends content and locationId as one JSON string on the CMS Facebook-publish topic, and returns
 * Unit, so callers get nothing back.
 */
package Alerting.dao.rpc

import javax.inject.Inject

import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.CmsRouting
import play.api.libs.json.Json

class CmsDao @Inject()() extends Producer {
	def FacebookPublish(locationId: String, content: String): Unit = {
		sendTopic(CmsRouting.FACEBOOK_PUBLISH,
			Json.obj(
				"content" -> content,
				"locationId" -> locationId
			).toString
		)
	}
}
