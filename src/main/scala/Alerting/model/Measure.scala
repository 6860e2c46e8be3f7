/*
 * Holds one dated measure value, and a titled threshold whose value may be absent.
 */
package Alerting.model

import org.joda.time.DateTime

case class Measure(creationDate: DateTime, hour: DateTime, value: Double)

case class Threshold(title: String, value: Option[Double])
