/*
 * Puts a new stack frame in front of a Throwable's existing trace. The frame has class name
 * <native> and the given function, file and line, so errors raised from native code show where
 * they started.
 */
package io.zentevan.opengl;

public class JNIExceptions {
  public static void add_stack_trace_element(Throwable ex, String funcName, String fileName, int lineNumber) {
    StackTraceElement[] orig = ex.getStackTrace();
    StackTraceElement[] stack = new StackTraceElement[orig.length + 1];
    // Copies the old frames one place up, which leaves index 0 free for the new frame.
    System.arraycopy(orig, 0, stack, 1, orig.length);
    
    fileName = fileName.replace("\\", "/");
    if (fileName.lastIndexOf("/") > -1)
        fileName = fileName.substring( fileName.lastIndexOf('/')+1);
    
    stack[0] = new StackTraceElement("<native>", funcName, fileName, lineNumber);
    ex.setStackTrace(stack);
  }
}
