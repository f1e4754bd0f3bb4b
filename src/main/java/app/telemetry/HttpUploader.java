package app.telemetry;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * Transport {@link LogShipper.Sender}: posts each send bundle to the ingest endpoint
 * with the request's bearer token. Holds no shipper/file state; this class only
 * maps a bundle to one gzip-encoded NDJSON request and the outcome to
 * {@link LogShipper.SendResponse}.
 *
 * <p>Requests are sent with {@link HttpClient#sendAsync}, so the callback may fire on
 * the client's own worker thread.
 *
 * <p>Transport errors (no connectivity, timeout) are reported as
 * {@code statusCode 0} with the exception summarized in {@code error}.
 */
final class HttpUploader implements LogShipper.Sender {

	private static final String CONTENT_TYPE = "application/x-ndjson";
	private static final Duration TIMEOUT = Duration.ofSeconds(30);

	private final HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

	@Override
	public void send(LogShipper.SendRequest request, Consumer<LogShipper.SendResponse> onComplete) {
		HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(request.url))
				.timeout(TIMEOUT)
				.header("Authorization", "Bearer " + request.token)
				.header("Content-Encoding", "gzip")
				.header("Content-Type", CONTENT_TYPE)
				.POST(HttpRequest.BodyPublishers.ofByteArray(request.body))
				.build();
		client.sendAsync(httpRequest, HttpResponse.BodyHandlers.ofString())
				.whenComplete((response, error) -> {
					if (error != null) {
						Throwable cause = error.getCause() != null ? error.getCause() : error;
						onComplete.accept(new LogShipper.SendResponse(0, null,
								cause.getClass().getSimpleName() + ": " + cause.getMessage()));
						return;
					}
					onComplete.accept(new LogShipper.SendResponse(response.statusCode(), response.body(), null));
				});
	}
}
