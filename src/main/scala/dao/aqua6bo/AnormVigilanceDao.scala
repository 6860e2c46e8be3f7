/*
 * Collects vigilances for one country across departments, requesting "vigilance" data once per
 * department code and appending each parsed batch in input order.
 */
package dao.aqua6bo

import javax.inject.Inject

import dao.itf.VigilanceDao
import fr.aquasys.rabbitmq.api.Producer
import model.Vigilance
import util.Aqua6boUtil

class AnormVigilanceDao @Inject()(
  implicit aqua6boUtil: Aqua6boUtil
) extends VigilanceDao with Producer {

  override def getVigilances(country: String,
                    departmentsCodes: Seq[String]): Seq[Vigilance] = {
    departmentsCodes
      .foldLeft(Seq[Vigilance]())((acc, departmentCode) => {
        aqua6boUtil.getData(
          "vigilance", Map("country" -> country, "departmentCode" -> departmentCode)
        ) match {
          // Failed validation skips only this department's batch.
          case Some(json) => json.validate(Vigilance.reads).fold(
            _ => acc,
            vigilances => acc ++ vigilances
          )
          // A department with no data is also skipped, and an empty code list returns an empty
          // result.
          case _ => acc
        }
    })
  }
}
