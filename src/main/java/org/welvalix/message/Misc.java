/*
 * Creates an object by class name through its public no-argument constructor. Each reflection
 * failure is mapped to a MessageException that carries the class name.
 */
package org.welvalix.message;

public class Misc {

  public static Object getInstance(String className) throws MessageException {
    Object o = null;
    try {
      Class c = Class.forName(className);
      o = c.newInstance();
    } catch(ClassNotFoundException x) {
      x.printStackTrace();
      throw new MessageException("miscClassNotFound", className);
    } catch(IllegalAccessException x) {
      x.printStackTrace();
      throw new MessageException("miscIllegalAccess", className);
    } catch(InstantiationException x) {
      x.printStackTrace();
      throw new MessageException("miscInstantiate", className);
    }
    return o;
  }

}
