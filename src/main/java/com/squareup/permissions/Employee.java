/*
 * Represents an employee with names, flags, permission strings and a hashed passcode credential.
 * An Employee is built from a database row through MAPPER, from an EmployeesEntity proto, or from
 * a search term, and toEmployeesEntity converts it back. A passcode check re-derives a PBKDF2 hash
 * from the stored salt and iteration count and compares its Base64 form with the stored hash.
 * Static helpers turn first and last names into display strings through string resources, and
 * equals and hashCode rest on the token alone.
 */
package com.squareup.permissions;

import android.text.TextUtils;

import com.squareup.encryption.Pbkdf2Generator;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.util.Base64;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import shadow.com.squareup.sqldelight.prerelease.RowMapper;

public class Employee implements EmployeeModel, EmployeeModel.Get_all_employeesModel {

  public static final EmployeeModel.Factory<Employee> FACTORY = new Factory<>(null);

  public static final RowMapper<Employee> MAPPER =
      FACTORY.get_all_employeesMapper((token, first_name, last_name, employee_number, hashed_passcode, salt,
          iterations, timecard_id, clockin_time, active, can_access_register_with_passcode, can_track_time,
          is_account_owner, is_owner, role_token, group_concat_permission) -> {
        // The row carries permissions as one comma-joined string, which is split into an
        // insertion-ordered set: "A,B,A" gives {A, B}, and a null or empty string gives an empty
        // set.
        Set<String> permissions = TextUtils.isEmpty(group_concat_permission) ?
            Collections.<String>emptySet() :
               new LinkedHashSet<>(Arrays.asList(group_concat_permission.split(",")));
        return new Employee(
            first_name, last_name, token, employee_number, active, can_access_register_with_passcode,
            can_track_time, is_account_owner, is_owner, permissions, hashed_passcode, salt, iterations,
            timecard_id, clockin_time, role_token);
      });
  public final String firstName;
  public final String lastName;
  final boolean active;
  final boolean canAccessRegisterWithPasscode;
  final boolean canTrackTime;
  final boolean isAccountOwner;
  final boolean isOwner;
  public final String initials;
  public final String token;
  final String employeeNumber;
  final String hashedPasscode;
  final String salt;
  /**
   * This is null when the entity had no credential, and then hasPasscode returns false.
   */
  final Integer hashIterationCount;
  /**
   * These are permission strings as stored, matched against Permission.getPermissionString() in
   * hasAnyPermission.
   */
  final Set<String> permissions;
  public final String timecardId;
  public final String clockinTime;
  final String roleToken;

  private Employee(String firstName, String lastName,
      String token, String employeeNumber,
      boolean active, boolean canAccessRegisterWithPasscode, boolean canTrackTime,
      boolean isAccountOwner, boolean isOwner, Set<String> permissions,
      String hashedPasscode, String salt, Integer hashIterationCount,
      String timecardId, String clockinTime, String roleToken) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.active = active;
    this.canAccessRegisterWithPasscode = canAccessRegisterWithPasscode;
    this.canTrackTime = canTrackTime;
    this.isAccountOwner = isAccountOwner;
    this.isOwner = isOwner;
    // Initials are derived once from the names here, so they stay consistent with the final name
    // fields.
    this.initials = getInitials(firstName, lastName);
    this.token = token;
    this.employeeNumber = employeeNumber;
    this.permissions = permissions;
    this.hashedPasscode = hashedPasscode;
    this.salt = salt;
    this.hashIterationCount = hashIterationCount;
    this.timecardId = timecardId;
    this.clockinTime = clockinTime;
    this.roleToken = roleToken;
  }

  public boolean hasAnyPermission(Set<Permission> permissions) {
    // An empty set is rejected by the precondition rather than answered false. Otherwise the
    // method returns true at the first permission whose string this employee holds.
    Preconditions.nonEmpty(permissions, "permissions");
    for (Permission p : permissions) {
      if (this.permissions.contains(p.getPermissionString())) {
        return true;
      }
    }
    return false;
  }

  public boolean hasPasscode(String unhashedPasscode) {
    // Without a complete stored credential, or with a blank input, no hash is computed and the
    // check fails.
    if (hashIterationCount == null ||
        Strings.isBlank(hashedPasscode) ||
        Strings.isBlank(salt) ||
        Strings.isBlank(unhashedPasscode)) {
      return false;
    }
    return checkPasscode(unhashedPasscode, hashedPasscode, salt, hashIterationCount);
  }

  public static String getShortDisplayName(Res res, EmployeeInfo employeeInfo) {
    // Passes the info's token along, so a nameless entry still resolves to the unknown or
    // unassigned label.
    return Employee.getShortDisplayName(res, employeeInfo.firstName, employeeInfo.lastName, employeeInfo.employeeToken);
  }

  /**
   * Returns:
   *   firstName with last initial  if both firstName and lastName are nonblank
   *   firstName                    if firstName nonblank, lastName blank
   *   lastName                     if lastName nonblank, firstName blank
   *   null                         if both blank
   */
  public static String getShortName(Res res, String firstName, String lastName) {
    boolean firstNameNotBlank = !Strings.isBlank(firstName);
    boolean lastNameNotBlank = !Strings.isBlank(lastName);

    // For example, "Ana" and "Lee" fill the employee_short_name phrase with first_name "Ana" and
    // last_initial "L". Only the first character of the last name is used.
    if (firstNameNotBlank && lastNameNotBlank) {
      return res.phrase(com.squareup.sdk.reader.api.R.string.employee_short_name)
          .put("first_name", firstName)
          .put("last_initial", Character.toString(lastName.charAt(0)))
          .format()
          .toString();
    } else if (firstNameNotBlank) {
      return firstName;
    } else if (lastNameNotBlank) {
      return lastName;
    } else {
      return null;
    }
  }

  /**
   * Returns the name to be displayed when the names aren't defined.
   * If token is null, the employee is unassigned. Otherwise, it's unknown.
   */
  public static String getShortDisplayName(Res res, String firstName, String lastName,
      String token) {
    String shortName = getShortName(res, firstName, lastName);
    // A blank short name, meaning both names were blank, falls back to a placeholder label chosen
    // by whether a token exists.
    if (!Strings.isBlank(shortName)) {
      return shortName;
    }

    if (token != null) {
      return getUnknownName(res);
    } else {
      return getUnassignedName(res);
    }
  }

  public static String getUnassignedName(Res res) {
    return res.getString(getUnassignedNameRes());
  }

  public static String getUnknownName(Res res) {
    return res.getString(getUnknownNameRes());
  }

  public static int getUnassignedNameRes() {
    return com.squareup.sdk.reader.api.R.string.employee_short_name_unassigned;
  }

  public static int getUnknownNameRes() {
    return com.squareup.sdk.reader.api.R.string.employee_short_name_unknown;
  }

  static boolean checkPasscode(String unhashedPasscode, String hashedPasscode, String salt, int checkNumberOfIterations) {
    // Runs PBKDF2 over the passcode and salt with the stored iteration count and produces 32
    // bytes. The stored hash must have been derived at that length for the two strings to match.
    byte[] bytesResult =
        Pbkdf2Generator.derive(unhashedPasscode, salt, checkNumberOfIterations, 32);
    // Trimmed so that whitespace around the encoded text cannot make an otherwise equal hash
    // compare unequal.
    String base64HashedPasscode = Base64.encodeToString(bytesResult, 0).trim();
    return hashedPasscode.equals(base64HashedPasscode);
  }

  static String getInitials(String firstName, String lastName) {
    // Takes the first character of each nonblank name, so "ana" and "" give "A", and two blank
    // names give "".
    String initials = (Strings.isBlank(firstName) ? "" : firstName.substring(0, 1))
        + (Strings.isBlank(lastName) ? "" : lastName.substring(0, 1));
    // Locale.US keeps the uppercasing identical whatever the device locale is.
    return initials.toUpperCase(Locale.US);
  }

  public static Employee fromEmployeesEntity(EmployeesEntity employeesEntity) {
    return new Employee(employeesEntity.first_name, employeesEntity.last_name, employeesEntity.token,
        employeesEntity.employee_number, employeesEntity.active,
        employeesEntity.can_access_register_with_passcode,
        employeesEntity.can_track_time,
        employeesEntity.is_account_owner,
        employeesEntity.is_owner,
        new HashSet<>(employeesEntity.permissions),
        getHashedPasscode(employeesEntity),
        getSalt(employeesEntity),
        getIterations(employeesEntity),
        getTimecardId(employeesEntity),
        getClockinTime(employeesEntity),
        getRoleToken(employeesEntity));
  }

  /**
   * Creates an Employee for purpose of querying for all employees whose names contain {@code
   * unparsedName}.
   */
  public static Employee fromSearchTerm(String unparsedName) {
    EmployeesEntity.Builder builder = new EmployeesEntity.Builder()
        .active(true);
    if (!Strings.isBlank(unparsedName)) {
      // A limit of 2 splits only at the first space, so "Mary Ann Lee" gives first name "Mary" and
      // last name "Ann Lee". A single word becomes the first name alone, and a blank term sets
      // neither name.
      String[] splittedEmployeeName = unparsedName.split(" ", 2);
      if (splittedEmployeeName.length == 2) {
        builder.first_name(splittedEmployeeName[0])
            .last_name(splittedEmployeeName[1]);
      } else if (splittedEmployeeName.length == 1) {
        builder.first_name(splittedEmployeeName[0]);
      } else {
        throw new IllegalStateException(
            "Splitting non-blank string '" + unparsedName + "' yielded " + splittedEmployeeName.length + " parts");
      }
    }

    return fromEmployeesEntity(builder.build().populateDefaults());
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Employee employee = (Employee) o;
    // The token is treated as the unique id.
    return Objects.equal(token, employee.token);
  }

  @Override public int hashCode() {
    // A null token hashes to 0, which is consistent with equals treating all null-token employees
    // as equal.
    return token != null
        ? token.hashCode()
        : 0;
  }

  public EmployeesEntity toEmployeesEntity() {
    // The timecard and credential messages are always built, even when every field in them is
    // null.
    EmployeesEntity.CurrentTimecard timecard = new EmployeesEntity.CurrentTimecard.Builder()
        .id(timecardId)
        .clockin_time(clockinTime)
        .build();
    EmployeesEntity.PasscodeOnlyCredential credential = new EmployeesEntity.PasscodeOnlyCredential.Builder()
        .hashed_passcode(hashedPasscode)
        .salt(salt)
        .iterations(hashIterationCount)
        .build();
    EmployeesEntity.Builder entityBuilder = new EmployeesEntity.Builder()
        .first_name(firstName)
        .last_name(lastName)
        .token(token)
        .current_timecard(timecard)
        .employee_number(employeeNumber)
        .active(active)
        .can_access_register_with_passcode(canAccessRegisterWithPasscode)
        .can_track_time(canTrackTime)
        .is_account_owner(isAccountOwner)
        .is_owner(isOwner)
        .permissions(new ArrayList<>(permissions))
        .passcode_only_credential(credential);

    // This class holds at most one role token, so it is written back as a single-element list or
    // an empty one.
    entityBuilder.employee_role_tokens(roleToken == null ? Collections.<String>emptyList() :
        Collections.singletonList(roleToken));

    return entityBuilder.build();
  }

  private static String getHashedPasscode(EmployeesEntity employee) {
    // These helpers return null when the nested credential or timecard message is absent, instead
    // of dereferencing it.
    return employee.passcode_only_credential == null ? null : employee.passcode_only_credential.hashed_passcode;
  }

  private static String getSalt(EmployeesEntity employee) {
    return employee.passcode_only_credential == null ? null : employee.passcode_only_credential.salt;
  }

  private static Integer getIterations(EmployeesEntity employee) {
    return employee.passcode_only_credential == null ? null : employee.passcode_only_credential.iterations;
  }

  private static String getTimecardId(EmployeesEntity employee) {
    return employee.current_timecard == null ? null : employee.current_timecard.id;
  }

  private static String getClockinTime(EmployeesEntity employee) {
    return employee.current_timecard == null ? null : employee.current_timecard.clockin_time;
  }

  private static String getRoleToken(EmployeesEntity employee) {
    // Only the first role token is kept, and a null or empty list gives null.
    return employee.employee_role_tokens == null || employee.employee_role_tokens.isEmpty()
        ? null : employee.employee_role_tokens.get(0);
  }

  @Override public String token() {
    return token;
  }

  @Override public String first_name() {
    return firstName;
  }

  @Override public String last_name() {
    return lastName;
  }

  @Override public String employee_number() {
    return employeeNumber;
  }

  @Override public String hashed_passcode() {
    return hashedPasscode;
  }

  @Override public String salt() {
    return salt;
  }

  @Override public Integer iterations() {
    return hashIterationCount;
  }

  @Override public String timecard_id() {
    return timecardId;
  }

  @Override public String clockin_time() {
    return clockinTime;
  }

  @Override public Boolean active() {
    return active;
  }

  @Override public Boolean can_access_register_with_passcode() {
    return canAccessRegisterWithPasscode;
  }

  @Override public Boolean can_track_time() {
    return canTrackTime;
  }

  @Override public Boolean is_account_owner() {
    return isAccountOwner;
  }

  @Override public Boolean is_owner() {
    return isOwner;
  }

  @Override public String role_token() {
    return roleToken;
  }

  @Override public String group_concat_permission() {
    // Permissions are held as a parsed set, so the raw comma-joined column is not rebuilt here and
    // callers get an exception.
    throw new UnsupportedOperationException("Use the permissions field instead.");
  }
}
