/*
 * A checked exception that carries a numeric code and a message, and whose text reads as the
 * message followed by the code in parentheses, such as msg (3). __jni_setLocation adds a native
 * frame to its stack trace through JNIExceptions.
 */
package io.zentevan.opengl;

public class JNIException extends Exception {
    private static final long serialVersionUID = 1L;
    public int code;
    public String error_msg;

  public JNIException(int error_code, String error_msg) {
    super(error_msg + " (" + error_code + ")");
    this.code = error_code;
    this.error_msg = error_msg;
  }
  public void __jni_setLocation(String funcName, String fileName, int lineNumber) {
    JNIExceptions.add_stack_trace_element(this, funcName, fileName, lineNumber);
  }
}
