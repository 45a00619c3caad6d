package com.mimeren.eshore.util.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
 * A simple source of bytes for use in creating a Part.
 *
 */
public interface PartSource {

	/**
	 * Gets the length of this file source.
	 *
	 * @return the file length 
	 */
	long getLength();

	/**
	 * Gets the file name of this file source.
	 *
	 * @return the file name 
	 */
	String getFileName();

	/**
	 * Returns a new <code>InputStream</code> for reading 
	 * from this file source.
	 *
	 * @return The new input stream.  It is the caller's responsibility to
	 * call <code>close()</code> on this stream.
	 * 
	 * @throws IOException If an IO error occurs while creating the input stream.
	 */
	InputStream createInputStream() throws IOException;
}
