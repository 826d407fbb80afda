/*
 * Copies the seventeen URL fields between the domain Urls model and the UrlsDBEntity storage
 * model, with one constructor call per direction and no conversion of any value. Both methods wrap
 * construction in a try/catch, so any exception raised while building the target comes out as a
 * DataMappingException.
 */
package mapper.db

import app.entity.UrlsDBEntity
import app.user.Urls
import com.galtaren.android.arch.domain.exception.DataMappingException

class UrlsDBEntityMapper {

  /**
   * UserProfileDBEntityMapper calls this only for a non-null urls value and stores null otherwise.
   */
  fun toDBEntity(urlsEntity: Urls): UrlsDBEntity = try {
    UrlsDBEntity(
      enterprise = urlsEntity.enterprise,
      metadata = urlsEntity.metadata,
      partner = urlsEntity.partner,
      rest = urlsEntity.rest,
      sobjects = urlsEntity.sobjects,
      search = urlsEntity.search,
      query = urlsEntity.query,
      recent = urlsEntity.recent,
      toolingSoap = urlsEntity.toolingSoap,
      toolingRest = urlsEntity.toolingRest,
      profile = urlsEntity.profile,
      feeds = urlsEntity.feeds,
      groups = urlsEntity.groups,
      users = urlsEntity.users,
      feedItems = urlsEntity.feedItems,
      feedElements = urlsEntity.feedElements,
      customDomain = urlsEntity.customDomain
    )
  } catch (e: Exception) {
    throw DataMappingException()
  }

  /**
   * Mirror of toDBEntity: the two field lists must stay in step for a value to come back unchanged
   * after a write and a read.
   */
  fun toEntity(urlsDBEntity: UrlsDBEntity): Urls = try {
    Urls(
      enterprise = urlsDBEntity.enterprise,
      metadata = urlsDBEntity.metadata,
      partner = urlsDBEntity.partner,
      rest = urlsDBEntity.rest,
      sobjects = urlsDBEntity.sobjects,
      search = urlsDBEntity.search,
      query = urlsDBEntity.query,
      recent = urlsDBEntity.recent,
      toolingSoap = urlsDBEntity.toolingSoap,
      toolingRest = urlsDBEntity.toolingRest,
      profile = urlsDBEntity.profile,
      feeds = urlsDBEntity.feeds,
      groups = urlsDBEntity.groups,
      users = urlsDBEntity.users,
      feedItems = urlsDBEntity.feedItems,
      feedElements = urlsDBEntity.feedElements,
      customDomain = urlsDBEntity.customDomain
    )
  } catch (e: Exception) {
    throw DataMappingException()
  }
}
