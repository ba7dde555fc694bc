/*
 * Stand-in for Google+ people service (sign-in service: plain stand-in). "me" is the one signed-in
 * player of this device, whose id is stable: it is made from the app's package name, so it stays
 * the same across calls and restarts.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class People {

    public static class LoadPeopleResult implements Result {
        private final Status status;
        private final PersonBuffer personBuffer;

        LoadPeopleResult(Status status, PersonBuffer personBuffer) {
            this.status = status;
            this.personBuffer = personBuffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public PersonBuffer getPersonBuffer() {
            return personBuffer;
        }
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
        Status status = Games.statusFor(client);
        List<Person> people = new ArrayList<Person>();
        if (status.isSuccess()) {
            String me = playerId(client);
            for (String id : personIds) {
                if ("me".equals(id) || me.equals(id)) {
                    people.add(new Person(me));
                }
            }
        }
        return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(status, new PersonBuffer(people)));
    }

    private static String playerId(GoogleApiClient client) {
        String seed = "player:" + client.getContext().getPackageName();
        return "g" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
