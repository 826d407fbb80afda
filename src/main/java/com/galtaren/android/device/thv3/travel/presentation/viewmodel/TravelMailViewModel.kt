/*
 * Derives a travel mail address from the user's profile. loadUserProfile sets the loading flag and
 * subscribes to GetUserProfileUseCase. It then either posts the error or posts the profile to
 * userProfile, clearing loading in both cases, and mailAddress maps that profile to an address or
 * null.
 */
package com.galtaren.android.device.thv3.travel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.viewmodel.ValueViewModel
import com.galtaren.android.arch.domain.common.model.UserProfile
import io.reactivex.rxkotlin.addTo
import app.travel.keys.TravelMailViewState
import user.usecase.GetUserProfileUseCase

/**
 * [ValueViewModel] delivering user mail address
 * by calling [GetUserProfileUseCase]
 *
 * @see TravelMailViewState
 */
class TravelMailViewModel(private val getUserProfile: GetUserProfileUseCase) :
    ValueViewModel<TravelMailViewState>() {

    companion object {
        const val MAX_CACHE = 8
    }

    /**
     * The single view state object returned by currentValue, whose loading flag loadUserProfile
     * toggles.
     */
    private val uiState: TravelMailViewState = TravelMailViewState()
    private val userProfile: MutableLiveData<UserProfile> = MutableLiveData()

    /**
     * Live Data emitting the user mail address
     *
     * @see UserProfile.getEmail
     */
    val mailAddress: LiveData<String?> = userProfile.map { profile ->
        profile?.run {
            if (email != null || phone != null) {
                "travel.".run {
                    // Falls back to the phone when emailLocalPart is null, and appends idPart
                    // before the domain.
                    plus(emailLocalPart ?: phone)
                        .plus(idPart)
                }
                        .plus("@mail.example")
            } else {
                null
            }
        }
    }

    override val currentValue get() = uiState

    /**
     * Setup internal subscription to [getUserProfile]
     *
     * @see GetUserProfileUseCase
     */
    fun loadUserProfile() {
        update(mutableValue) { loading = true }
        // The first callback handles errors and the second handles the profile. The subscription
        // is added to compositeDisposable.
        getUserProfile.subscribe(
            {
                mutableErrors.postValue(it)
                update(mutableValue) { loading = false }
            },
            {
                userProfile.postValue(it)
                update(mutableValue) { loading = false }
            }
        ).addTo(compositeDisposable)
    }
}
