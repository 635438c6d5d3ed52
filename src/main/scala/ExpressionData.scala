import scalax.file.Path
import scalax.io.Resource

import scala.collection.mutable.ArrayBuffer

class ExpressionData (val dset:Array[ExpressionDatum]) {

}

object ExpressionData {
 def fromFile(fname:String) = {
	 var dset = new ArrayBuffer[ExpressionDatum]()

	 var header : String = ""

   // Every "~" in the name is replaced, not only a leading one.
   val path : Path = Path.fromString(fname.replace("~", System.getProperty("user.home"))).toAbsolute

   val lineIt = scala.io.Source.fromFile(path.path).getLines

	for { l <- lineIt} {
		// Comment lines keep their newline so toFile can write the header back unchanged.
		if (l.startsWith("#")) {
			header += l
			header += "\n"
		} else {
			val toks : Array[String] = l.split("\t")
			// Rows need six tab-separated fields; fewer or non-numeric values throw, extra columns
			// are ignored.
			dset += new ExpressionDatum(toks(0), toks(1).toInt, toks(2).toDouble, toks(3).toDouble, toks(4).toDouble, toks(5).toDouble)
		}
	}
	println(s"Expression file contained ${dset.size} lines")
	(header, new ExpressionData(dset.toArray))

 }

  def toFile(outFile:String, header:String, expd:ExpressionData) = {

	val path : Path = Path(outFile.replace("~", System.getProperty("user.home"))).toAbsolute

	path.createFile(failIfExists = false)

	val output = Resource.fromFile(path.path)

	for {
		processor <- output.outputProcessor
		out = processor.asOutput
	} {
		out.write(header)
		for { dat <- expd.dset } {
			out.write(dat + "\n")
		}
	}
  }

}
