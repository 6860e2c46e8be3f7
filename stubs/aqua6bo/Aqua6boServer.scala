// Stand-in for the Aqua6bo back office, which cannot be had: answers GET /<type>?<query> with the
// file <dir>/<type>/<query>.json, and 404 when there is none.
package aqua6bo

import java.net.InetSocketAddress
import java.nio.file.{Files, Paths}

import com.sun.net.httpserver.HttpServer

object Aqua6boServer {
  def start(port: Int, dir: String): HttpServer = {
    val server = HttpServer.create(new InetSocketAddress("localhost", port), 0)
    server.createContext("/", exchange => {
      val file = Paths.get(dir, exchange.getRequestURI.getPath, exchange.getRequestURI.getQuery + ".json")
      if (Files.isRegularFile(file)) {
        val body = Files.readAllBytes(file)
        exchange.getResponseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.length)
        exchange.getResponseBody.write(body)
      } else exchange.sendResponseHeaders(404, -1)
      exchange.close()
    })
    server.start()
    server
  }

  def main(args: Array[String]): Unit = start(args(0).toInt, args(1))
}
