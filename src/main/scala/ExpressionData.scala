/*
 * Loads tab-separated expression records into an ExpressionData wrapper while gathering '#' lines
 * as a header, and writes a header plus records back out. fromFile returns the header and data as
 * a pair, which toFile takes to rebuild a file.
 */
import scalax.file.Path
import scalax.io.Resource

import scala.collection.mutable.ArrayBuffer

class ExpressionData (val dset:Array[ExpressionDatum]) {

}

object ExpressionData {
 def fromFile(fname:String) = {
	 var dset = new ArrayBuffer[ExpressionDatum]()

	 var header : String = ""

   // Only a leading tilde is expanded, so "~/x.tsv" becomes the home directory plus "/x.tsv".
   val path : Path = Path.fromString(if (fname.startsWith("~")) System.getProperty("user.home") + fname.drop(1) else fname).toAbsolute

   val source = scala.io.Source.fromFile(path.path)
   val lineIt = source.getLines

	try {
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
	} finally source.close()
	println(s"Expression file contained ${dset.size} lines")
	(header, new ExpressionData(dset.toArray))

 }

  def toFile(outFile:String, header:String, expd:ExpressionData) = {

	val path : Path = Path.fromString(if (outFile.startsWith("~")) System.getProperty("user.home") + outFile.drop(1) else outFile).toAbsolute

	path.createFile(failIfExists = false)

	val output = Resource.fromFile(path.path)
	// createFile keeps an existing file, so truncating first stops older, longer contents
	// surviving past the new output.
	output.truncate(0)

	for {
		processor <- output.outputProcessor
		out = processor.asOutput
	} {
		out.write(header)
		for { dat <- expd.dset } {
			// Each record goes out as its string form, one per line, after the header.
			out.write(dat + "\n")
		}
	}
  }

}
