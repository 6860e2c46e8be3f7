/*
 * Needs a RabbitMQ broker at RABBITMQ_HOST, or at localhost when that is unset, for sendMail. It
 * also needs port 9010 free for the Aqua6bo server, which AQUA6BO_URL must point to if it is set.
 */
import Alerting.controllers.genericMeasures.GenericMeasuresController
import Alerting.dao.rpc.MailDao
import Alerting.model.{Measure, Threshold}
import aqua6bo.Aqua6boServer
import dao.aqua6bo.{AnormArrestDao, AnormVigilanceDao}
import fr.aquasys.daeau.iaeau.dao.GenericMeasuresDao
import fr.aquasys.rabbitmq.util.LogUtil
import org.joda.time.DateTime
import play.api.libs.json.Json
import util.Aqua6boUtil

/** Creates the components with the replacements of stubs/ as their dependencies, and prints what each call returns. */
object Example {
  def main(args: Array[String]): Unit = {
    implicit val logUtil: LogUtil = new LogUtil
    implicit val genericMeasuresDao: GenericMeasuresDao = new GenericMeasuresDao
    val controller = new GenericMeasuresController
    val key = Json.obj("objectType" -> 1, "objectId" -> 2, "measureType" -> 3)
    // The measures array is added to the key object, giving the single JSON object that
    // setGenericMeasures reads.
    println(controller.setGenericMeasures(key + ("measures" -> Json.arr(Json.obj("date" -> "2026-12-14T10:00:00.000Z", "value" -> 4.2)))))
    println(controller.getGenericMeasures(key))

    val mailDao = new MailDao
    // Each braced name is a placeholder that getMailContent fills from the station, measure,
    // threshold and type arguments that follow.
    val text = mailDao.getMailContent("{stationType} {code} ({name}): {lastMeasure} at {dateLastMeasure}, over {thresholdTitle} {thresholdValue}",
      "P1", "Piezometer 1", Measure(DateTime.now, DateTime.now, 12.5), Threshold("alert", Some(10.0)), "piezometry")
    println(text)
    mailDao.sendMail("alerts@example.org", "Alert", text)
    println("mail sent")

    // Serves the files under stubs/aqua6bo/data, which the two DAOs below read through
    // Aqua6boUtil.
    val server = Aqua6boServer.start(9010, "stubs/aqua6bo/data")
    implicit val aqua6boUtil: Aqua6boUtil = new Aqua6boUtil
    println(new AnormVigilanceDao().getVigilances("FR", Seq("33", "40")))
    println(new AnormArrestDao().getArrests(Seq("33", "40")))
    // Frees port 9010 once both DAOs have answered.
    server.stop(0)
  }
}
