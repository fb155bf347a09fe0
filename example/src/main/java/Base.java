/**
 * Abstract Runnable with no members of its own, instantiable only through subclasses.
 */
abstract class Base implements Runnable {
}
