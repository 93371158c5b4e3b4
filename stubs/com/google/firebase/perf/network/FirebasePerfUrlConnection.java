// Stand-in for Firebase Performance, which no registry here serves: openStream hands on to the
// URL's own stream, with nothing measured.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

	public static InputStream openStream(URL url) throws IOException {
		return url.openStream();
	}
}
