// Replacement for the job states of the outside job library, which cannot be had.
package fr.aquasys.daeau.job.model

object JobState extends Enumeration {
  val ERROR, WARNING, INFO, SUCCESS = Value
}
