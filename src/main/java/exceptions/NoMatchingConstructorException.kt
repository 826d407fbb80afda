package exceptions

/**
 * No constructor of the class takes one parameter of the accepted types.
 */
class NoMatchingConstructorException(clazz: Class<*>) :
    Exception("No matching constructor found for ${clazz.name}")
