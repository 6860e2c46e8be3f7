/*
 * Collects arrests for several departments, requesting "arrest" data once per department code and
 * concatenating the parsed batches in input order.
 */
package dao.aqua6bo

import javax.inject.Inject

import dao.itf.ArrestDao
import fr.aquasys.rabbitmq.api.Producer
import model.Arrest
import util.Aqua6boUtil

class AnormArrestDao @Inject()(
  implicit aqua6boUtil: Aqua6boUtil
) extends ArrestDao with Producer {

  override def getArrests(departmentsCodes: Seq[String]): Seq[Arrest] = {
    departmentsCodes
      .foldLeft(Seq[Arrest]())((acc, departmentCode) => {
        aqua6boUtil.getData(
          "arrest", Map("departmentCode" -> departmentCode)
        ) match {
          // JSON that fails validation drops only that department's batch, and earlier results are
          // kept.
          case Some(json) => json.validate(Arrest.reads).fold(
            _ => acc,
            arrests => acc ++ arrests
          )
          case _ => acc
        }
      })
  }
}
