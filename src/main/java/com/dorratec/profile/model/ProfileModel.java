/*
 * Declares an empty model type that holds no state and defines no methods.
 */
package com.dorratec.profile.model;

public class ProfileModel
{
}
