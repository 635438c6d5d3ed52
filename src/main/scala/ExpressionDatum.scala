/**
 * Immutable record of six values that prints as one tab-separated row, in constructor order.
 */
class ExpressionDatum(val name:String, val length:Int, val tpm:Double, val rpkm:Double, val kpkm:Double, val nreads:Double) {
	override def toString : String = s"$name\t$length\t$tpm\t$rpkm\t$kpkm\t$nreads"
}
