/*
 * Tests the Aqua6bo DAOs against a local HTTP server that serves JSON files from a new temporary
 * folder. Each test writes one file for each query it expects the DAO to send. The server is
 * started on port 9010, which is the URL Aqua6boUtil uses when AQUA6BO_URL is unset, and it is
 * stopped after the test. The tests expect a department without a file, which gets a 404, to add
 * nothing to the result.
 */
import java.nio.file.Files

import aqua6bo.Aqua6boServer
import dao.aqua6bo.{AnormArrestDao, AnormVigilanceDao}
import model.{Vigilance, VigilanceText}
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json
import util.Aqua6boUtil

class Aqua6boDaoTest {
  /**
   * Kept in implicit scope for the DAOs created in the tests.
   */
  implicit val aqua6boUtil: Aqua6boUtil = new Aqua6boUtil

  /** Runs test against the stand-in server, on the default AQUA6BO_URL, serving these files. */
  private def withServer(files: (String, String)*)(test: => Unit): Unit = {
    val dir = Files.createTempDirectory("aqua6bo")
    files.foreach { case (path, content) =>
      // File paths hold a subfolder, such as arrest, which must exist before the write.
      Files.createDirectories(dir.resolve(path).getParent)
      Files.write(dir.resolve(path), content.getBytes("UTF-8"))
    }
    val server = Aqua6boServer.start(9010, dir.toString)
    // The finally stops the server even when an assertion fails, so the next test can bind the
    // port again.
    try test finally server.stop(0)
  }

  @Test def arrests(): Unit = withServer(
    "arrest/departmentCode=33.json" -> """[{"departmentCode": "33", "level": "alerte", "start": 1000, "end": 2000},
                                           {"departmentCode": "33", "level": "crise", "start": 3000, "end": 4000}]""",
    "arrest/departmentCode=47.json" -> """[{"departmentCode": "47", "level": "vigilance", "start": 1000, "end": 2000}]""",
    "arrest/departmentCode=64.json" -> """[{"departmentCode": "64", "level": "crise"}]""") {
    // Department 40 has no file, and the entry for 64 lacks start and end. So only the entries of
    // 33 and 47 are expected, in the order the departments are given.
    assertEquals(Seq("33 alerte", "33 crise", "47 vigilance"),
      new AnormArrestDao().getArrests(Seq("33", "40", "47", "64")).map(arrest => arrest.departmentCode + " " + arrest.level))
  }

  @Test def vigilances(): Unit = {
    def vigilance(code: String) = Vigilance("FR", "Dept", code, code, new DateTime(1000L), new DateTime(2000L), "info", "jaune",
      Seq(VigilanceText("Orages", "Risque")))
    withServer(Seq("33", "47").map(code =>
      s"vigilance/country=FR&departmentCode=$code.json" -> Json.toJson(Seq(vigilance(code))).toString): _*) {
      assertEquals(Seq(vigilance("33"), vigilance("47")), new AnormVigilanceDao().getVigilances("FR", Seq("33", "40", "47")))
      // An empty department list is expected to give an empty result.
      assertEquals(Nil, new AnormVigilanceDao().getVigilances("FR", Nil))
    }
  }
}
