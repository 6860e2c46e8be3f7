// Replacement for the piezometer model of the outside library, which cannot be had.
package fr.aquasys.daeau.piezometry.model

case class Piezometer(code: String)
