// Replacement for the DAOs of the outside IA Eau library, which cannot be had: in-memory stores.
package fr.aquasys.daeau.iaeau.dao

import fr.aquasys.daeau.iaeau.model.{CalculatedMeasure, GenericMeasure}

import scala.collection.concurrent.TrieMap

class CalculatedMeasureDao {
  private val store = TrieMap[(Int, Int, String), Seq[CalculatedMeasure]]()

  def setMeasures(stationId: Int, modelId: Int, stationType: String, measures: Seq[CalculatedMeasure]): Int = {
    store((stationId, modelId, stationType)) = measures
    measures.size
  }
}

class GenericMeasuresDao {
  private val store = TrieMap[(Int, Int, Int), Seq[GenericMeasure]]()

  def getMeasures(objectType: Int, objectId: Int, measureType: Int): Seq[GenericMeasure] =
    store.getOrElse((objectType, objectId, measureType), Nil)

  def setMeasures(objectType: Int, objectId: Int, measureType: Int, measures: Seq[GenericMeasure]): Int = {
    store((objectType, objectId, measureType)) = measures
    measures.size
  }
}
