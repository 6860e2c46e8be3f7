/*
 * Tests AuguresModel.calculateAugures with fakes. The model service is a function that records
 * each request and answers two fixed data sets, while job logs and stored measures are collected
 * in fields. JUnit creates a new instance for each test method, so these fields start empty in
 * each test. They add up over the several run calls made within one test.
 */
import Alerting.controllers.calcul.AuguresModel
import fr.aquasys.daeau.iaeau.IAEauCallUtil
import fr.aquasys.daeau.iaeau.dao.CalculatedMeasureDao
import fr.aquasys.daeau.iaeau.model._
import fr.aquasys.daeau.job.model.JobState
import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.daeau.piezometry.model.measure.PiezometerChronicRawMeasure
import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.utils.JobLogUtil
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsValue, Json}

class AuguresModelTest {
  var requests = Seq[JsValue]()
  var logs = Seq[(JobState.Value, String)]()
  var stored = Seq[CalculatedMeasure]()
  /**
   * Expected to be sent to the service as the second input: one row of horizon, then mean.
   */
  val params = Some("""{"horizon": 3, "mean": 12.5}""")
  /**
   * The second measure has no level, and the request must keep it as an empty IAVal.
   */
  val measures = Seq(PiezometerChronicRawMeasure(new DateTime(1000L), Some(10.5)), PiezometerChronicRawMeasure(new DateTime(2000L), None))

  /** Runs the model with a service that keeps the request and gives this answer. */
  def run(params: Option[String], measures: Seq[PiezometerChronicRawMeasure], answer: Seq[Seq[IAVal]] = Nil): Unit = {
    // Stands in for the model service for any model name, records the request, and answers with
    // the data built below.
    implicit val iaEauCallUtil: IAEauCallUtil = new IAEauCallUtil((_, request) => {
      requests :+= request
      // Data set 1 holds the forecast rows given by the caller. Data set 2 has a date column and
      // columns named 7 and 30, whose values the test expects as probabilities for horizons 7 and
      // 30.
      Json.toJson(Seq(AquasysData(1, Nil, answer), AquasysData(2, Seq(AquasysDataColumn(1, "Date", "date"),
        AquasysDataColumn(2, "7", "number"), AquasysDataColumn(3, "30", "number")),
        Seq(Seq(new IAVal(0), new IAVal(0.12345), new IAVal(0.56789))))))
    })
    implicit val logUtil: LogUtil = new LogUtil
    implicit val jobLogUtil: JobLogUtil = new JobLogUtil {
      // Records state and message in place of printing them.
      override def log(jobExecutionId: Long, state: JobState.Value, message: String, code: String): Unit = logs :+= state -> message
    }
    implicit val calculatedMeasureDao: CalculatedMeasureDao = new CalculatedMeasureDao {
      override def setMeasures(stationId: Int, modelId: Int, stationType: String, measures: Seq[CalculatedMeasure]): Int = {
        stored = measures
        // Still calls the stub, so its store and count are kept.
        super.setMeasures(stationId, modelId, stationType, measures)
      }
    }
    // The model's idStation 42 and typeId 3 are expected as stationId and typeId of each stored
    // measure.
    new AuguresModel().calculateAugures(IAEauModel(7, 42, 3, "AUGURES", params), measures, Piezometer("P1"))(1L)
  }

  @Test def forecast(): Unit = {
    run(params, measures, Seq(Seq(new IAVal(5000), new IAVal(1.5)), Seq(new IAVal(6000), new IAVal(2.5))))
    val inputs = (requests.head \ "inputs").as[Seq[AquasysData]]
    // Each raw measure becomes a row of its date in epoch milliseconds and its level.
    assertEquals(Seq(Seq(new IAVal(1000), new IAVal(10.5)), Seq(new IAVal(2000), IAVal(None))), inputs.head.data)
    assertEquals(Seq(Seq(new IAVal(3), new IAVal(12.5))), inputs(1).data)
    // Each horizon is crossed with each forecast row, horizon 7 first, giving 2 × 2 = 4 measures.
    // The probabilities are rounded to three decimals: 0.12345 becomes 0.123 and 0.56789 becomes
    // 0.568.
    assertEquals(for (horizon <- Seq(7 -> 0.123, 30 -> 0.568); row <- Seq(5000 -> 1.5, 6000 -> 2.5))
      yield CalculatedMeasure(42, 3, new DateTime(row._1.toLong), Some(row._2), None, None, None, None, Some(horizon._2),
        None, None, Some(horizon._1)), stored)
    // The final log reports the count of stored measures, 4.
    assertEquals(JobState.SUCCESS -> "4 measures successfully imported.", logs.last)
  }

  @Test def badParamsOrNoMeasures(): Unit = {
    // A text horizon and absent params each log ERROR, and no measures logs WARNING. None of the
    // three reach the service.
    run(Some("""{"horizon": "three"}"""), measures)
    run(None, measures)
    run(params, Nil)
    assertEquals(Seq(JobState.ERROR, JobState.ERROR, JobState.WARNING), logs.map(_._1))
    assertEquals(Nil, requests)
  }

  @Test def absentValue(): Unit = {
    // A forecast row without a date must fail the job with one ERROR log and store nothing.
    run(params, measures, Seq(Seq(IAVal(None), new IAVal(1.5))))
    assertEquals(Seq(JobState.ERROR), logs.map(_._1))
    assertEquals(Nil, stored)
  }
}
