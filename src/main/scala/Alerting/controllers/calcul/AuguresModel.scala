/*
 * Runs the Augures forecast for one piezometer and stores its output as calculated measures.
 * calculateAugures reads horizon and mean from the model's JSON parameters, packs the raw measures
 * and those parameters into two tables, and sends them to the IAEau service. It then turns the
 * returned tables into CalculatedMeasure rows and saves them through the DAO. Bad parameters,
 * missing data, unreadable results and successful imports are all written to the job log under a
 * code made of the piezometer code and model id.
 */
package Alerting.controllers.calcul

import javax.inject.{Inject, Singleton}

import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.daeau.iaeau.dao.CalculatedMeasureDao
import fr.aquasys.daeau.job.model.JobState
import fr.aquasys.utils.{JobLogUtil, MathUtil, StationTypeUtil}
import fr.aquasys.daeau.iaeau.IAEauCallUtil
import fr.aquasys.daeau.iaeau.model._
import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.daeau.piezometry.model.measure.PiezometerChronicRawMeasure
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json._

import scala.util.{Failure, Success, Try}

@Singleton
class AuguresModel @Inject()(implicit iaEauCallUtil: IAEauCallUtil, logUtil: LogUtil,
                                         jobLogUtil: JobLogUtil, calculatedMeasureDao: CalculatedMeasureDao){
  /**
   * Both fields are required, so a parameter object missing either one fails validation.
   */
  val augureParamsRead: Reads[(Int, Double)] = (
    (JsPath \ "horizon").read[Int] and
      (JsPath \ "mean").read[Double]
    ).tupled

  def calculateAugures(model: IAEauModel, measures: Seq[PiezometerChronicRawMeasure],
    piezo: Piezometer)(implicit jobExecutionId: Long): Unit = {
    val logCode = piezo.code + "-" + model.idModel
    // Absent params fall back to "{}", which fails the reader and is logged as an error.
    Json.parse(model.params.getOrElse("{}")).validate(augureParamsRead).fold(
      error =>
        jobLogUtil.log(jobExecutionId, JobState.ERROR,
          "cant validate model parameters [" + model.typeModel + "] : "
            + JsError.toJson(error).toString(), logCode),
      params => {
        // With no measures the service is never called and only a warning is logged.
        if (measures.isEmpty) {
          jobLogUtil.log(jobExecutionId, JobState.WARNING, "No data for piezometer with id " +
            model.idStation, logCode)
        } else {
          val (horizon, mean) = params
          // One row per measure, holding its date as epoch milliseconds and its NGF value.
          val input1 = AquasysData(
            1,
            dataColumns = Seq(AquasysDataColumn(1, "Date", "date"),
              AquasysDataColumn(2, "Data", "number")),
            data = measures.map {m => Seq(new IAVal(m.date.getMillis), IAVal(m.NGF))}
          )

          val input2 = AquasysData(
            2,
            dataColumns = Seq(AquasysDataColumn(1, "Horizon", "Number"),
              AquasysDataColumn(2, "Moyenne", "Number")),
            data = Seq(Seq(new IAVal(horizon), new IAVal(mean)))
          )

          val input = Json.obj(
            "overrideInputNodes" -> Json.toJson(Seq(2, 3)),
            "outputsToTake" -> Json.toJson(Seq(3, 4)),
            "inputs" -> Json.toJson(Seq(input1, input2))
          )

          iaEauCallUtil.callIAEau("AUGURE_SIEAU", input, piezo.code, logCode, jobExecutionId = jobExecutionId).foreach { results =>
            Try {
              // Only columns of the second result table whose names parse as integers are used.
              // For a column named "7" at position 3, proba is that table's first-row value at
              // index 2. Each such column yields one measure per row of the first table, tagged 7.
              results(1).dataColumns.filter(col => Try{col.name.toInt}.toOption.isDefined).flatMap(column => {
                val proba = MathUtil.roundAt(3, results(1).data.head(column.column - 1).value.get)
                results.head.data.map(d => {
                  CalculatedMeasure(model.idStation, model.typeId, new DateTime(d.head.value.get.toLong),
                    d(1).value, None, None, None, None, Some(proba), None, None, Some(column.name.toInt))
                })
              })
            } match {
              // Any failure in the block, such as a missing table, an empty row or a None value,
              // is caught and logged, and nothing is saved.
              case Failure(exception) =>
                jobLogUtil.log(jobExecutionId, JobState.ERROR, "Error while reading Augures results : " + exception.getMessage, logCode)
                logUtil.printError(exception)
              case Success(measures) =>
                jobLogUtil.log(jobExecutionId, JobState.INFO, measures.length + " calculated measures received. Begin integration...", logCode)
                // The count returned by setMeasures is what the success log reports.
                val imported = calculatedMeasureDao.setMeasures(model.idStation, model.idModel, StationTypeUtil.PIEZOMETRY, measures)
                jobLogUtil.log(jobExecutionId, JobState.SUCCESS, s"$imported measures successfully imported.", logCode)
            }
          }
        }
      }
    )
  }
}
