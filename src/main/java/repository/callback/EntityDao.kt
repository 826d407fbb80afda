/*
 * Generic contract to insert or delete one entity of a non-null type T.
 */
package repository.callback

interface EntityDao<T : Any> {

    fun insert(entity: T)

    fun delete(entity: T)
}
