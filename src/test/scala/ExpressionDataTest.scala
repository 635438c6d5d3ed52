/*
 * Tests that ExpressionData.fromFile returns the leading "#" lines as one header string plus the
 * tab-separated rows, and that toFile writes the header followed by the rows. Each test writes its
 * input into a temp directory created for the test instance and reads results back from it.
 */
import java.nio.file.{Files, Path}
import org.junit.Assert._
import org.junit.Test

class ExpressionDataTest {
	val dir : Path = Files.createTempDirectory("expr")

	def write(name:String, text:String) : String = Files.write(dir.resolve(name), text.getBytes).toString

	def read(name:String) : String = new String(Files.readAllBytes(dir.resolve(name)))

	/**
	 * Counts this process's open descriptors through /proc/self/fd, so it works only where that
	 * directory exists.
	 */
	def openFiles : Int = new java.io.File("/proc/self/fd").list.length

	@Test def loadsHeaderAndRows() {
		val in = write("in.tsv", "#a\n#b\ng1\t10\t1.5\t2.5\t3.5\t4\ng2\t20\t1\t2\t3\t5\textra\n")
		// An earlier call keeps any one-time opening out of the count, so the comparison checks
		// only whether a repeat call leaks a descriptor.
		ExpressionData.fromFile(in)
		val open = openFiles
		val (header, data) = ExpressionData.fromFile(in)
		assertEquals(open, openFiles)
		assertEquals("#a\n#b\n", header)
		// Numeric columns print as doubles ("1" becomes "1.0"), and the seventh field "extra" is
		// dropped.
		assertEquals("g1\t10\t1.5\t2.5\t3.5\t4.0,g2\t20\t1.0\t2.0\t3.0\t5.0", data.dset.mkString(","))
	}

	/**
	 * Five fields leave no sixth column to read.
	 */
	@Test(expected = classOf[ArrayIndexOutOfBoundsException]) def shortRowThrows() {
		ExpressionData.fromFile(write("short.tsv", "g1\t10\t1\t2\t3\n"))
	}

	@Test def savesOverLongerFile() {
		// The existing file is longer than the new content, so the exact match shows the old tail
		// is gone.
		val out = write("out.tsv", "#old header line\n#name len tpm rpkm kpkm reads\nx\t1\t1\t1\t1\t1\ny\t1\t1\t1\t1\t1\n")
		val row = new ExpressionDatum("g", 5, 0.5, 1.5, 2.5, 7)
		ExpressionData.toFile(out, "#h\n", new ExpressionData(Array(row)))
		assertEquals("#h\n" + row + "\n", read("out.tsv"))
		val (header, data) = ExpressionData.fromFile(out)
		assertEquals("#h\n", header)
		assertEquals(row.toString, data.dset.mkString(","))
	}

	@Test def leadingTildeIsHome() {
		val home = System.getProperty("user.home")
		// Pointing user.home at the temp dir makes "~/" land there, while the tilde inside "a~b"
		// stays literal.
		System.setProperty("user.home", dir.toString)
		try {
			ExpressionData.toFile("~/a~b.tsv", "#t\n", new ExpressionData(Array(new ExpressionDatum("g", 1, 2, 3, 4, 5))))
			assertEquals("#t\ng\t1\t2.0\t3.0\t4.0\t5.0\n", read("a~b.tsv"))
			assertEquals("#t\n", ExpressionData.fromFile("~/a~b.tsv")._1)
		} finally System.setProperty("user.home", home)
	}
}
