package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.Int
import kotlin.Long
import kotlin.String
import kotlin.Suppress
import kotlin.Unit
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.collections.mutableListOf
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * FarmerDao in the form Room's compiler generates (written by hand: the build runs no annotation
 * processor). landDetails is stored as JSON text through LandDetailConverter.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FarmerDao_Impl(
  __db: RoomDatabase,
) : FarmerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFarmerProfile: EntityInsertAdapter<FarmerProfile>

  private val __landDetailConverter: LandDetailConverter = LandDetailConverter()

  private val __deleteAdapterOfFarmerProfile: EntityDeleteOrUpdateAdapter<FarmerProfile>

  private val __updateAdapterOfFarmerProfile: EntityDeleteOrUpdateAdapter<FarmerProfile>
  init {
    this.__db = __db
    this.__insertAdapterOfFarmerProfile = object : EntityInsertAdapter<FarmerProfile>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `farmer_profiles` (`id`,`farmerNameGujarati`,`farmerNameEnglish`,`referenceId`,`districtGujarati`,`districtEnglish`,`talukaGujarati`,`talukaEnglish`,`villageGujarati`,`villageEnglish`,`address`,`photoUri`,`landDetails`,`disclaimerGujarati`,`disclaimerEnglish`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FarmerProfile) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.farmerNameGujarati)
        statement.bindText(3, entity.farmerNameEnglish)
        statement.bindText(4, entity.referenceId)
        statement.bindText(5, entity.districtGujarati)
        statement.bindText(6, entity.districtEnglish)
        statement.bindText(7, entity.talukaGujarati)
        statement.bindText(8, entity.talukaEnglish)
        statement.bindText(9, entity.villageGujarati)
        statement.bindText(10, entity.villageEnglish)
        statement.bindText(11, entity.address)
        val _tmpPhotoUri: String? = entity.photoUri
        if (_tmpPhotoUri == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPhotoUri)
        }
        val _tmp: String = __landDetailConverter.fromList(entity.landDetails)
        statement.bindText(13, _tmp)
        statement.bindText(14, entity.disclaimerGujarati)
        statement.bindText(15, entity.disclaimerEnglish)
        statement.bindLong(16, entity.createdAt)
      }
    }
    this.__deleteAdapterOfFarmerProfile = object : EntityDeleteOrUpdateAdapter<FarmerProfile>() {
      protected override fun createQuery(): String = "DELETE FROM `farmer_profiles` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FarmerProfile) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfFarmerProfile = object : EntityDeleteOrUpdateAdapter<FarmerProfile>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `farmer_profiles` SET `id` = ?,`farmerNameGujarati` = ?,`farmerNameEnglish` = ?,`referenceId` = ?,`districtGujarati` = ?,`districtEnglish` = ?,`talukaGujarati` = ?,`talukaEnglish` = ?,`villageGujarati` = ?,`villageEnglish` = ?,`address` = ?,`photoUri` = ?,`landDetails` = ?,`disclaimerGujarati` = ?,`disclaimerEnglish` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FarmerProfile) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.farmerNameGujarati)
        statement.bindText(3, entity.farmerNameEnglish)
        statement.bindText(4, entity.referenceId)
        statement.bindText(5, entity.districtGujarati)
        statement.bindText(6, entity.districtEnglish)
        statement.bindText(7, entity.talukaGujarati)
        statement.bindText(8, entity.talukaEnglish)
        statement.bindText(9, entity.villageGujarati)
        statement.bindText(10, entity.villageEnglish)
        statement.bindText(11, entity.address)
        val _tmpPhotoUri: String? = entity.photoUri
        if (_tmpPhotoUri == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPhotoUri)
        }
        val _tmp: String = __landDetailConverter.fromList(entity.landDetails)
        statement.bindText(13, _tmp)
        statement.bindText(14, entity.disclaimerGujarati)
        statement.bindText(15, entity.disclaimerEnglish)
        statement.bindLong(16, entity.createdAt)
        statement.bindLong(17, entity.id)
      }
    }
  }

  public override suspend fun insertProfile(profile: FarmerProfile): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfFarmerProfile.insertAndReturnId(_connection, profile)
    _result
  }

  public override suspend fun updateProfile(profile: FarmerProfile): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfFarmerProfile.handle(_connection, profile)
  }

  public override suspend fun deleteProfile(profile: FarmerProfile): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfFarmerProfile.handle(_connection, profile)
  }

  public override fun getAllProfiles(): Flow<List<FarmerProfile>> {
    val _sql: String = "SELECT * FROM farmer_profiles ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("farmer_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFarmerNameGujarati: Int = getColumnIndexOrThrow(_stmt, "farmerNameGujarati")
        val _columnIndexOfFarmerNameEnglish: Int = getColumnIndexOrThrow(_stmt, "farmerNameEnglish")
        val _columnIndexOfReferenceId: Int = getColumnIndexOrThrow(_stmt, "referenceId")
        val _columnIndexOfDistrictGujarati: Int = getColumnIndexOrThrow(_stmt, "districtGujarati")
        val _columnIndexOfDistrictEnglish: Int = getColumnIndexOrThrow(_stmt, "districtEnglish")
        val _columnIndexOfTalukaGujarati: Int = getColumnIndexOrThrow(_stmt, "talukaGujarati")
        val _columnIndexOfTalukaEnglish: Int = getColumnIndexOrThrow(_stmt, "talukaEnglish")
        val _columnIndexOfVillageGujarati: Int = getColumnIndexOrThrow(_stmt, "villageGujarati")
        val _columnIndexOfVillageEnglish: Int = getColumnIndexOrThrow(_stmt, "villageEnglish")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "photoUri")
        val _columnIndexOfLandDetails: Int = getColumnIndexOrThrow(_stmt, "landDetails")
        val _columnIndexOfDisclaimerGujarati: Int = getColumnIndexOrThrow(_stmt, "disclaimerGujarati")
        val _columnIndexOfDisclaimerEnglish: Int = getColumnIndexOrThrow(_stmt, "disclaimerEnglish")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<FarmerProfile> = mutableListOf()
        while (_stmt.step()) {
          val _item: FarmerProfile
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFarmerNameGujarati: String
          _tmpFarmerNameGujarati = _stmt.getText(_columnIndexOfFarmerNameGujarati)
          val _tmpFarmerNameEnglish: String
          _tmpFarmerNameEnglish = _stmt.getText(_columnIndexOfFarmerNameEnglish)
          val _tmpReferenceId: String
          _tmpReferenceId = _stmt.getText(_columnIndexOfReferenceId)
          val _tmpDistrictGujarati: String
          _tmpDistrictGujarati = _stmt.getText(_columnIndexOfDistrictGujarati)
          val _tmpDistrictEnglish: String
          _tmpDistrictEnglish = _stmt.getText(_columnIndexOfDistrictEnglish)
          val _tmpTalukaGujarati: String
          _tmpTalukaGujarati = _stmt.getText(_columnIndexOfTalukaGujarati)
          val _tmpTalukaEnglish: String
          _tmpTalukaEnglish = _stmt.getText(_columnIndexOfTalukaEnglish)
          val _tmpVillageGujarati: String
          _tmpVillageGujarati = _stmt.getText(_columnIndexOfVillageGujarati)
          val _tmpVillageEnglish: String
          _tmpVillageEnglish = _stmt.getText(_columnIndexOfVillageEnglish)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpPhotoUri: String?
          if (_stmt.isNull(_columnIndexOfPhotoUri)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
          }
          val _tmpLandDetails: List<LandDetail>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLandDetails)
          _tmpLandDetails = __landDetailConverter.toList(_tmp)
          val _tmpDisclaimerGujarati: String
          _tmpDisclaimerGujarati = _stmt.getText(_columnIndexOfDisclaimerGujarati)
          val _tmpDisclaimerEnglish: String
          _tmpDisclaimerEnglish = _stmt.getText(_columnIndexOfDisclaimerEnglish)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = FarmerProfile(_tmpId,_tmpFarmerNameGujarati,_tmpFarmerNameEnglish,_tmpReferenceId,_tmpDistrictGujarati,_tmpDistrictEnglish,_tmpTalukaGujarati,_tmpTalukaEnglish,_tmpVillageGujarati,_tmpVillageEnglish,_tmpAddress,_tmpPhotoUri,_tmpLandDetails,_tmpDisclaimerGujarati,_tmpDisclaimerEnglish,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfileById(id: Long): FarmerProfile? {
    val _sql: String = "SELECT * FROM farmer_profiles WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfFarmerNameGujarati: Int = getColumnIndexOrThrow(_stmt, "farmerNameGujarati")
          val _columnIndexOfFarmerNameEnglish: Int = getColumnIndexOrThrow(_stmt, "farmerNameEnglish")
          val _columnIndexOfReferenceId: Int = getColumnIndexOrThrow(_stmt, "referenceId")
          val _columnIndexOfDistrictGujarati: Int = getColumnIndexOrThrow(_stmt, "districtGujarati")
          val _columnIndexOfDistrictEnglish: Int = getColumnIndexOrThrow(_stmt, "districtEnglish")
          val _columnIndexOfTalukaGujarati: Int = getColumnIndexOrThrow(_stmt, "talukaGujarati")
          val _columnIndexOfTalukaEnglish: Int = getColumnIndexOrThrow(_stmt, "talukaEnglish")
          val _columnIndexOfVillageGujarati: Int = getColumnIndexOrThrow(_stmt, "villageGujarati")
          val _columnIndexOfVillageEnglish: Int = getColumnIndexOrThrow(_stmt, "villageEnglish")
          val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
          val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "photoUri")
          val _columnIndexOfLandDetails: Int = getColumnIndexOrThrow(_stmt, "landDetails")
          val _columnIndexOfDisclaimerGujarati: Int = getColumnIndexOrThrow(_stmt, "disclaimerGujarati")
          val _columnIndexOfDisclaimerEnglish: Int = getColumnIndexOrThrow(_stmt, "disclaimerEnglish")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: FarmerProfile?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpFarmerNameGujarati: String
            _tmpFarmerNameGujarati = _stmt.getText(_columnIndexOfFarmerNameGujarati)
            val _tmpFarmerNameEnglish: String
            _tmpFarmerNameEnglish = _stmt.getText(_columnIndexOfFarmerNameEnglish)
            val _tmpReferenceId: String
            _tmpReferenceId = _stmt.getText(_columnIndexOfReferenceId)
            val _tmpDistrictGujarati: String
            _tmpDistrictGujarati = _stmt.getText(_columnIndexOfDistrictGujarati)
            val _tmpDistrictEnglish: String
            _tmpDistrictEnglish = _stmt.getText(_columnIndexOfDistrictEnglish)
            val _tmpTalukaGujarati: String
            _tmpTalukaGujarati = _stmt.getText(_columnIndexOfTalukaGujarati)
            val _tmpTalukaEnglish: String
            _tmpTalukaEnglish = _stmt.getText(_columnIndexOfTalukaEnglish)
            val _tmpVillageGujarati: String
            _tmpVillageGujarati = _stmt.getText(_columnIndexOfVillageGujarati)
            val _tmpVillageEnglish: String
            _tmpVillageEnglish = _stmt.getText(_columnIndexOfVillageEnglish)
            val _tmpAddress: String
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
            val _tmpPhotoUri: String?
            if (_stmt.isNull(_columnIndexOfPhotoUri)) {
              _tmpPhotoUri = null
            } else {
              _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
            }
            val _tmpLandDetails: List<LandDetail>
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfLandDetails)
            _tmpLandDetails = __landDetailConverter.toList(_tmp)
            val _tmpDisclaimerGujarati: String
            _tmpDisclaimerGujarati = _stmt.getText(_columnIndexOfDisclaimerGujarati)
            val _tmpDisclaimerEnglish: String
            _tmpDisclaimerEnglish = _stmt.getText(_columnIndexOfDisclaimerEnglish)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _result = FarmerProfile(_tmpId,_tmpFarmerNameGujarati,_tmpFarmerNameEnglish,_tmpReferenceId,_tmpDistrictGujarati,_tmpDistrictEnglish,_tmpTalukaGujarati,_tmpTalukaEnglish,_tmpVillageGujarati,_tmpVillageEnglish,_tmpAddress,_tmpPhotoUri,_tmpLandDetails,_tmpDisclaimerGujarati,_tmpDisclaimerEnglish,_tmpCreatedAt)
          } else {
            _result = null
          }
          _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfileCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM farmer_profiles"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
