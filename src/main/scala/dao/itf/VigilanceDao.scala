/*
 * Declares the lookup of vigilances for one country and a list of department codes.
 */
package dao.itf

import model.Vigilance

trait VigilanceDao {
  def getVigilances(country: String, departmentsCodes: Seq[String]): Seq[Vigilance]
}
