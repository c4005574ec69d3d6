package net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

/**
 * Selects the first compatible {@link ConnectionSpec} from an ordered list. Use
 * this to choose a {@link ConnectionSpec} for each of an SSL socket's connections.
 */
public final class ConnectionSpecSelector {
  public final List<ConnectionSpec> connectionSpecs;
  /**
   * Position just after the last spec used, so each retry resumes the search there and never
   * reuses an earlier spec.
   */
  public int nextModeIndex = 0;
  public boolean fallbackPossible;
  public boolean fallback;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@link SSLSocket} using an appropriate
   * {@link ConnectionSpec}. Returns the {@link ConnectionSpec} that was used.
   *
   * @throws UnknownServiceException if no compatible connection spec is available.
   */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec tlsConfiguration = null;
    int i;
    // The search starts at nextModeIndex, not 0, and skips specs the socket cannot support.
    for (i = nextModeIndex; i < connectionSpecs.size(); i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      // This may be the first time a connection has been attempted and the socket does not support
      // any the required protocols, or it may be a retry (but this socket supports fewer
      // protocols than was suggested by a prior socket).
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + fallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Checked after nextModeIndex has advanced, so only specs after the chosen one count as
    // fallbacks.
    fallbackPossible = isFallbackPossible(sslSocket);

    // Fallback is true only after connectionFailed has been called at least once on this selector.
    Internal.instance.apply(tlsConfiguration, sslSocket, fallback);

    return tlsConfiguration;
  }

  /**
   * Reports an SSL handshake failure or a TCP connect failure. Returns true if further attempts to
   * establish the connection will be made.
   */
  public boolean connectionFailed(IOException e) {
    // Set before any check, so later attempts are marked as fallback even when this failure is not
    // recovered from.
    fallback = true;

    if (!fallbackPossible) {
      return false; // No other configurations to try.
    }

    // If there was a protocol problem, don't recover.
    if (e instanceof ProtocolException) {
      return false;
    }

    // If there was an interruption or timeout, don't recover.
    if (e instanceof InterruptedIOException) {
      return false;
    }

    // Look for known client-side or negotiation errors that are unlikely to be fixed by trying
    // again with a different configuration.
    if ((e instanceof SSLHandshakeException) && (e.getCause() instanceof CertificateException)) {
      return false;
    }
    if (e instanceof SSLPeerUnverifiedException) {
      return false;
    }

    // e is possibly a handshake exception
    return (e instanceof SSLHandshakeException || e instanceof SSLProtocolException
        || e instanceof SSLException);
  }

  /**
   * Returns true if there's another ConnectionSpec to try after {@code socket}.
   */
  public final boolean isFallbackPossible(SSLSocket socket) {
    // Uses the same compatibility test as configureSecureSocket, starting from the current
    // nextModeIndex.
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
