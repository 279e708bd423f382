// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), see FirebaseApp.
package com.google.firebase.ktx

object Firebase
